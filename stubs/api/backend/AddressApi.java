/*
 * Part of the API stand-in (see ApiServer).
 */
package backend;

final class AddressApi implements ApiServer.Area {

    @Override
    public void register(ApiServer server) {
    }
}
