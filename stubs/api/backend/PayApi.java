/*
 * Part of the API stand-in (see ApiServer).
 */
package backend;

final class PayApi implements ApiServer.Area {

    @Override
    public void register(ApiServer server) {
    }
}
