package com.fendevo.android.core.ui.activities.themeLoading

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.fendevo.android.core.R
import com.fendevo.android.core.app.ErrorCodes
import com.fendevo.android.core.databinding.FragmentThemeLoadingBinding
import com.fendevo.android.core.domain.service.StatusRepository
import com.welvodex.incrowd.android.framework.Defines
import com.welvodex.incrowd.android.framework.app.LibraryApp
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The launcher: the user enters a workspace, its theme is downloaded and prepared, then the login
 * screen opens with the server's status message. A workspace chosen before whose theme is on disk
 * goes straight on.
 */
class ThemeLoadingActivity : AppCompatActivity() {

    private val viewModel: ThemeViewModel by viewModel()
    private lateinit var binding: FragmentThemeLoadingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentThemeLoadingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.submit.setOnClickListener { selectWorkspace() }
        binding.retry.setOnClickListener { selectWorkspace() }
        viewModel.isLoading.observe(this) { showProgress(it) }
        viewModel.getIncrowdError().observe(this) {
            binding.workspaceError.setText(
                if (it.code == ErrorCodes.API_OBJECT_NOT_FOUND) R.string.theme_workspace_unknown else R.string.theme_download_failed
            )
            binding.workspaceError.visibility = View.VISIBLE
            binding.retry.visibility = View.VISIBLE
            viewModel.handledError()
        }
        viewModel.isThemeReady.observe(this) { if (it) openLogin() }
        viewModel.useStoredTheme()
    }

    private fun selectWorkspace() {
        binding.workspaceError.visibility = View.GONE
        binding.retry.visibility = View.GONE
        viewModel.selectWorkspace(binding.workspaceEdit.text.toString())
    }

    private fun showProgress(show: Boolean) {
        binding.whitelabelContainer.visibility = if (show || binding.retry.visibility == View.VISIBLE) View.VISIBLE else View.GONE
        binding.progressFrame.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun openLogin() {
        get<StatusRepository>().loadStatusMessage { status ->
            startActivity(Intent(LibraryApp.ACTION_LOGIN)
                .addCategory(LibraryApp.getGlobals().APP_ID)
                .putExtra(Defines.EXTRA_STATUS, status))
            finish()
        }
    }
}
