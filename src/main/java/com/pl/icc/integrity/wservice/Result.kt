package com.pl.icc.integrity.wservice

/**
 * The answer to a report or question: success, or the codes of what was wrong. Gson fills it from
 * the server's JSON; a code it does not know reads as null.
 */
class Result(val success: Boolean, val errors: List<ErrorCode>?) {

    constructor(errors: Collection<ErrorCode>) : this(errors.isEmpty(), errors.toList())

    enum class ErrorCode { NO_NAME, NO_PHONE_OR_EMAIL, NO_EMAIL, NO_TEXT, INVALID_PHONE, INVALID_EMAIL, OTHER }
}
