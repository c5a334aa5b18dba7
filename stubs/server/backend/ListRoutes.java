/* Backend stand-in (see Backend): the endpoints of the mine lists (activities, publications, favourites, recommendations, works gallery). */
package backend;

class ListRoutes {
    static void register(Backend b) {
    }
}
