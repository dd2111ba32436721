// Stand-in for AndroidX Credentials' CredentialManager.getCredential (a): the sign-in sheet answers with
// what the host side queued in answers (after the user's time in ms: a credential, or an exception the
// sheet ends with); with nothing queued the phone has no credential.
package U

import android.content.Context
import kotlinx.coroutines.delay

object e_2 {
    @JvmField
    val answers = ArrayDeque<Pair<Long, Any>>()

    suspend fun a(context: Context, request: l_2): m_2 {
        val (millis, answer) = answers.removeFirstOrNull()
            ?: (0L to V.c_2("android.credentials.GetCredentialException.TYPE_NO_CREDENTIAL", "No credentials available"))
        delay(millis)
        if (answer is Throwable) throw answer
        return m_2(answer)
    }
}
