package stubserver;

/** The requests of issue D (top-up, plan change, payments, home fee). */
final class PayApi {
    static void register(StubServer s) {
    }
}
