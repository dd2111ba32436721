// Stand-in for a Play services source object passed to a NotificationParams role.
package h2;

public class f_2 {
}
