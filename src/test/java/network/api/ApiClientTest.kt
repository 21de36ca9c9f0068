package network.api

import com.telvotro.mobile.network.model.login.LoginRequest
import com.telvotro.mobile.network.model.registerUser.RegisterUserRequest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import standin.rest.RestStandIn

// B1/B2 through the app's ApiService against the REST stand-in: sign up, log in, wrong password refused
class ApiClientTest {
    @Test
    fun registersLogsInAndRefusesWrongPassword() = runBlocking {
        val standIn = RestStandIn.shared // sets telvotro.api.url before BuildConfig/ApiClient load
        val register = apiCall { ApiClient.api.registerUser(RegisterUserRequest("Ann", "Lee", "ann@mail.example", "s3cret", "NL", "en")) }
        assertEquals("ann@mail.example", (register as ApiResult.Success).value.email)
        assertEquals("s3cret", standIn.users["ann@mail.example"]!!.get("password").asString)

        val login = apiCall { ApiClient.api.login(LoginRequest("ann@mail.example", "s3cret")) }
        assertTrue((login as ApiResult.Success).value.status)

        val wrong = apiCall { ApiClient.api.login(LoginRequest("ann@mail.example", "wrong")) }
        assertEquals("Invalid email or password.", (wrong as ApiResult.Error).error)
    }
}
