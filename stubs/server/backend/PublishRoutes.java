/* Backend stand-in (see Backend): the endpoints of the publishing art shares and original works. */
package backend;

class PublishRoutes {
    static void register(Backend b) {
    }
}
