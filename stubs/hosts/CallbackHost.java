// Stand-in for the library object that hands out these callbacks.
package hosts;

public class CallbackHost {
}
