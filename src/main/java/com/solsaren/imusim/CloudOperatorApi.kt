package com.solsaren.imusim

/** The cloud's operator view of a sensor; only its status type is used on the phone. */
object CloudOperatorApi {
    /** Operator escalation level: 0 none, 1 warn. */
    data class OperatorStatus(val operatorLevel: Int)
}
