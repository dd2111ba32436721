// Stand-in for AndroidX's ActivityResultCallback: e receives the parsed result.
package f;

public interface b_2 {
    void e(Object result);
}
