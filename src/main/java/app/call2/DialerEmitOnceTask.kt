package app.call2

class DialerEmitOnceTask(private val owner: SmsComposeFragment) {
    /**
     * Every sendState value, failures included, goes to dispatchSendResult.
     */
    suspend fun run(): Nothing = owner.sendState.collect(StatusTextCollector(owner, 2))
}
