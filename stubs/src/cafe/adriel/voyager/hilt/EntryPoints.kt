// Stand-in for voyager-hilt (not served here): the entry point and module types the Hilt component
// names. Nothing is read through them: view models come from Hilt's own factory, and no screen
// models are used.
package cafe.adriel.voyager.hilt

import dagger.Module

interface HiltWrapper_VoyagerHiltViewModelFactories_ViewModelFactoryEntryPoint

interface ScreenModelEntryPoint

@Module
interface OptionalMultibindingsModule
