package stubs.server;

/**
 * The stand-in server's calls for accounts.
 */
class UserApi {
    static void register() {
    }
}
