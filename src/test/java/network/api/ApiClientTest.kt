/*
 * Calls ApiClient.api through apiCall against RestStandIn.shared: it registers a user, then logs
 * in with another password and expects the refusal as ApiResult.Error.
 */
package network.api

import com.telvotro.mobile.network.model.login.LoginRequest
import com.telvotro.mobile.network.model.registerUser.RegisterUserRequest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.rest.RestStandIn

// A wrong password is refused with the service's message, as apiCall reads it
@RunWith(RobolectricTestRunner::class) // shares the run's REST stand-in with the screen tests
class ApiClientTest {
    @Test
    fun refusesWrongPassword() = runBlocking {
        // RestStandIn.shared is touched before the first ApiClient call, in the same order
        // Phone.boot uses.
        RestStandIn.shared
        // The registration result is ignored; the call only makes sure the account exists, so that
        // the login fails on the password.
        apiCall { ApiClient.api.registerUser(RegisterUserRequest("Ann", "Lee", "ann@mail.example", "s3cret", "NL", "en")) }
        val wrong = apiCall { ApiClient.api.login(LoginRequest("ann@mail.example", "wrong")) }
        assertEquals("Invalid email or password.", (wrong as ApiResult.Error).error)
    }
}
