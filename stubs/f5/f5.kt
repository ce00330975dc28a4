// Stand-in for a binary class's source element.
package f5

class a_2 : a5.r0_2
