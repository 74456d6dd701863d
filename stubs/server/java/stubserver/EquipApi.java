package stubserver;

/** The requests of issue J (equipment inspection). */
final class EquipApi {
    static void register(StubServer s) {
    }
}
