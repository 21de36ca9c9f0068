/*
 * Hosts a data-bound loyalty screen whose three buttons forward to LoyaltyViewModel. The binding
 * gets the view model and this activity as lifecycle owner, and onCreate then requests loyalty
 * data and wires the listeners.
 */
package com.telvotro.mobile.ui.loyalty

import android.os.Bundle
import androidx.activity.viewModels
import androidx.viewbinding.ViewBinding
import app.base.BaseActivity
import app.ui.binding.ContentBinding
import app.loyalty.LoyaltyViewModel

class LoyaltyActivity : BaseActivity<ViewBinding>() {
    private val viewModel: LoyaltyViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.requestMobileAppLoyalty()

        (binding as ContentBinding).actionButton.setOnClickListener {
            // The flag is read on each click, so one button either registers or sets up, depending
            // on the view model's current state.
            if (viewModel.showRegisterButton) {
                viewModel.onRegisterButtonClick(this)
            } else {
                viewModel.onSetupButtonClick(this)
            }
        }

        (binding as ContentBinding).secondButton.setOnClickListener {
            viewModel.onLearnMoreClick(this)
        }

        (binding as ContentBinding).closeButton.setOnClickListener {
            viewModel.onCloseButtonClick(this)
        }
    }

    override fun createBinding() =
        ContentBinding.inflate(layoutInflater).apply {
            // binding variable that holds the view model
            setVariable(6, this@LoyaltyActivity.viewModel)
            lifecycleOwner = this@LoyaltyActivity
        }
}
