/* Backend stand-in (see Backend): the endpoints of the the artist's resume and original works' pictures. */
package backend;

class ResumeRoutes {
    static void register(Backend b) {
    }
}
