/* Backend stand-in (see Backend): the endpoints of the calls for artworks and business cards. */
package backend;

class CollectRoutes {
    static void register(Backend b) {
    }
}
