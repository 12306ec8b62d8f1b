/*
 * Dagger bindings that register each view model in a class-keyed map and expose ViewModelCreated
 * as the ViewModelProvider.Factory; ViewModelProvider asks the factory for a class, and it looks
 * up the matching Provider here.
 */
package com.mobile.newssport.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.mobile.newssport.sportx.viewModel.BetSportxViewModel
import com.mobile.newssport.sportx.viewModel.DetailSportxViewModel
import com.mobile.newssport.sportx.viewModel.NewsSportxViewModel
import com.mobile.newssport.sportx.viewModel.SplashSportxViewModel

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
abstract class ViewModule {
    /**
     * Requests for ViewModelProvider.Factory receive the injected ViewModelCreated.
     */
    @Binds
    internal abstract fun bindViewModelFactory(factory: ViewModelCreated): ViewModelProvider.Factory


    @Binds
    @IntoMap
    @ViewModelKey(SplashSportxViewModel::class)
    internal abstract fun splashViewModel(sportxViewModel: SplashSportxViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(NewsSportxViewModel::class)
    internal abstract fun feedViewModel(sportxViewModel: NewsSportxViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(DetailSportxViewModel::class)
    internal abstract fun detailViewModel(sportxViewModel: DetailSportxViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(BetSportxViewModel::class)
    internal abstract fun betViewModel(sportxViewModel: BetSportxViewModel): ViewModel


}
