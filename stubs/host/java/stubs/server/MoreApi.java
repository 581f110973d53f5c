package stubs.server;

/**
 * The stand-in server's calls for rankings and feedback.
 */
class MoreApi {
    static void register() {
    }
}
