/*
 * Part of the API stand-in (see ApiServer).
 */
package backend;

final class CleanerApi implements ApiServer.Area {

    @Override
    public void register(ApiServer server) {
    }
}
