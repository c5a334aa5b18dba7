/* Backend stand-in (see Backend): the endpoints of the messages screens (im/*, concern, fans, recommendations, comments). */
package backend;

class MessRoutes {
    static void register(Backend b) {
    }
}
