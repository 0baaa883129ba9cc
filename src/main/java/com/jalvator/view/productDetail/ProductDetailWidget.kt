/*
 * Connects a product-detail view model to ProductDetailView. It sends InitializeIntent with the
 * given response model, renders the collected state and wraps each user callback as the matching
 * intent.
 */
package com.jalvator.view.productDetail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import com.jalvator.view.productDetail.state.ProductDetailUIState

@Composable
fun ProductDetailWidget(
    productDetailResponseDataModel: ProductDetailResponseDataModel,
    isTablet: Boolean,
    viewModel: ProductDetailViewModel = hiltViewModel(),
) {
    // Keyed on Unit, this effect runs once per entry into composition, so a different
    // productDetailResponseDataModel passed later does not rebuild the state.
    LaunchedEffect(Unit) {
        viewModel.handleIntent(ProductDetailIntent.InitializeIntent(productDetailResponseDataModel))
    }
    val uiState = viewModel.getUiState().collectAsState()
    ProductDetailView(
        unwrapUiState(uiState),
        isTablet,
        { viewModel.handleIntent(ProductDetailIntent.ClickOptionIntent(it)) },
        { viewModel.handleIntent(ProductDetailIntent.ClickShopButtonIntent) },
        { viewModel.handleIntent(ProductDetailIntent.ClickPointBackExclusiveLinkIntent) },
    )
}

/**
 * Reading value during composition makes the caller recompose on each new state.
 */
fun unwrapUiState(state: State<ProductDetailUIState>): ProductDetailUIState = state.value
