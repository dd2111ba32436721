// Stand-in for the Cast SDK's custom-data holder of a request's result.
package d2;

public class l_2 {
}
