/*
 * TargetCoachMarkView sets one of these while computing the arrow start.
 */
package app.dalmedex

/**
 * Where a coach mark's arrow leaves the target: from its left or right edge (a curved arrow) or
 * from its centre (a straight one).
 */
enum class CoachMarkAlignment {
    Left, Right, Center
}
