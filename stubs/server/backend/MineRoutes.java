/* Backend stand-in (see Backend): the endpoints of the mine screens (profile edits, identity verification, follows and fans, feedback, notification settings, account). */
package backend;

class MineRoutes {
    static void register(Backend b) {
    }
}
