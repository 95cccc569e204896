/*
 * Form data for a report or question. Gson writes both contact fields under snake_case names.
 */
package com.pl.icc.integrity.data

import com.google.gson.annotations.SerializedName

class Report(val name : String, @SerializedName("email_address") val emailAddress : String?, @SerializedName("phone_number") val phoneNumber : String?, val text : String) {
}
