// Stand-in for the owner of a kind 16 holder.
package s3

class p_2
