package app.call2

/** Publishes the phone number passed in the arguments and keeps its processed form. */
suspend fun SmsComposeFragment.__loadPhoneNumber() {
    // Throws when arguments are unset; a missing "phone" entry gives an empty string.
    val phone = arguments!!.getString("phone", "")
    phoneState.emit(phone)
    phoneNumber = s3.g_2.u1(phone)
}
