package com.fendevo.android.core.ui.activities

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.fendevo.android.core.R
import com.fendevo.android.core.app.ErrorCodes
import com.fendevo.android.core.app.IntentBuilder
import com.fendevo.android.core.databinding.ViewLceBinding
import com.fendevo.android.core.domain.session.SessionRepository
import com.fendevo.android.core.model.Route
import com.welvodex.incrowd.android.framework.Defines
import com.welvodex.incrowd.android.framework.app.LibraryApp
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The loading screen (incrowd.intent.action.LOADING): preloads the contact definitions, the user
 * and the menus, then opens the content. A lost session goes back to the login screen.
 */
class LoadingActivity : AppCompatActivity() {

    private val viewModel: LoadingViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ViewLceBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.root.visibility = View.VISIBLE
        binding.lceText.setText(R.string.loading_content)

        val user = LibraryApp.getCurrent().currentUser
        val route = Route.cast(intent.getSerializableExtra(Defines.EXTRA_ROUTE))
        viewModel.isDone.observe(this) { done ->
            if (!done) return@observe
            startActivity(get<IntentBuilder>().openContentActivity(user.apiWhitelabelId, user.apiUserId, route))
            finish()
        }
        viewModel.getIncrowdError().observe(this) {
            if (it.code == ErrorCodes.API_INVALID_SESSION_PROVIDED || it.code == ErrorCodes.API_SESSION_EXPIRED) {
                startActivity(get<IntentBuilder>().openLogin(user.apiWhitelabelId, user.apiUserId, route))
                finish()
            } else {
                binding.lceProgress.visibility = View.GONE
                binding.lceText.setText(R.string.loading_failed)
            }
        }
        // A push token that came before the login reaches the server now that there is a session.
        if (LibraryApp.getCurrent().notificationController.available) get<SessionRepository>().sendNotificationSettings()
        viewModel.preload()
    }
}
