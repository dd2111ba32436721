// Stand-in for a Play services request parcelable: it writes its text a (as U1.h_2's).
package k2;

public class i_2 extends U1.h_2 {
    public i_2(String text) {
        super(text);
    }
}
