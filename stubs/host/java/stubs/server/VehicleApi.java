package stubs.server;

/**
 * The stand-in server's calls for vehicles and rides.
 */
class VehicleApi {
    static void register() {
    }
}
