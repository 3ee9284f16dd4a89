/*
 * Part of the API stand-in (see ApiServer).
 */
package backend;

final class BookingApi implements ApiServer.Area {

    @Override
    public void register(ApiServer server) {
    }
}
