package app.call2

import text.StringHelpers

/** Publishes the phone number passed in the arguments and keeps its processed form. */
suspend fun SmsComposeFragment.__loadPhoneNumber() {
    // Throws when arguments are unset; a missing "phone" entry gives an empty string.
    val phone = arguments!!.getString("phone", "")
    phoneState.emit(phone)
    phoneNumber = StringHelpers.stripName(phone)
}
