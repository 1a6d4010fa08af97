package app.call2

class DialerEmitOnceTask(private val owner: SmsComposeFragment) {
    /**
     * Every sendState value, failures included, goes to StatusTextCollector, which updates the layout.
     */
    suspend fun run(): Nothing = owner.sendState.collect(StatusTextCollector(owner, 2))
}
