// Stand-in for the engine's task queue: an executor.
package n6

typealias d_2 = java.util.concurrent.Executor
