package stubs.server;

/**
 * The stand-in server's calls for posts, comments, likes and follows.
 */
class SocialApi {
    static void register() {
    }
}
