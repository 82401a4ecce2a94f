/*
 * Names the picker callbacks implement: functions of three to six arguments.
 */
package callbacks

typealias TripleCallback<A, B, C, R> = (A, B, C) -> R
typealias QuadCallback<A, B, C, D, R> = (A, B, C, D) -> R
typealias QuintCallback<A, B, C, D, E, R> = (A, B, C, D, E) -> R
typealias SextCallback<A, B, C, D, E, F, R> = (A, B, C, D, E, F) -> R
