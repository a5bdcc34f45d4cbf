/*
 * Defines the Hilt component tree for MinecraftApp as nested abstract classes, from SingletonC at
 * the root down to views. A parent reaches a child only through a builder module listed in its own
 * modules: SingletonC creates ActivityRetainedC and ServiceC, ActivityRetainedC creates ActivityC
 * and ViewModelC, ActivityC creates FragmentC and ViewC, and FragmentC creates ViewWithFragmentC.
 * A binding installed in a component is visible to every component below it, so AppModule's
 * bindings reach all of them. Android classes pull objects and child builders out of the component
 * that owns them through the entry-point interfaces each class implements.
 */
package com.solvilin.modmasterminecraftpe;

import cafe.adriel.voyager.hilt.HiltWrapper_VoyagerHiltViewModelFactories_ViewModelFactoryEntryPoint;
import cafe.adriel.voyager.hilt.OptionalMultibindingsModule;
import cafe.adriel.voyager.hilt.ScreenModelEntryPoint;

import com.solvilin.modmasterminecraftpe.di.AppModule;
import com.solvilin.modmasterminecraftpe.screens.addon.AddonViewModel_HiltModules;
import com.solvilin.modmasterminecraftpe.screens.category.CategoryViewModel_HiltModules;
import com.solvilin.modmasterminecraftpe.screens.favorite.FavoriteViewModel_HiltModules;
import com.solvilin.modmasterminecraftpe.screens.help.HelpViewModel_HiltModules;
import com.solvilin.modmasterminecraftpe.screens.help.MoreAppViewModel_HiltModules;
import com.solvilin.modmasterminecraftpe.screens.home.HomeViewModel_HiltModules;
import com.solvilin.modmasterminecraftpe.screens.newaddons.NewAddonsViewModel_HiltModules;
import com.solvilin.modmasterminecraftpe.screens.search.SearchViewModel_HiltModules;
import com.solvilin.modmasterminecraftpe.screens.servers.ServersViewModel_HiltModules;
import com.solvilin.modmasterminecraftpe.screens.servers.card.CardServerViewModel_HiltModules;
import com.solvilin.modmasterminecraftpe.screens.start.StartViewModel_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

public final class MinecraftApp_HiltComponents {
  /**
   * The constructor is private and nothing here instantiates the class, so it only groups the
   * nested components.
   */
  private MinecraftApp_HiltComponents() {
  }

  /**
   * Leaf component for views tied to a fragment. It adds no modules or entry points of its own, so
   * it only exposes what it inherits from FragmentC and the components above.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Fragment-level component. Through ViewWithFragmentCBuilderModule it can build
   * ViewWithFragmentC, and its two entry points let fragments obtain the default view-model
   * factories and a builder for that child.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Component for views attached directly to an activity, a child of ActivityC. Like
   * ViewWithFragmentC, it adds no modules or entry points.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Created per Hilt view model, under ActivityRetainedC. Each of the eleven screen BindsModules
   * contributes its view model's binding here. HiltViewModelFactory reads these through
   * ViewModelFactoriesEntryPoint to construct the requested class, so a screen whose BindsModule
   * is absent from this list cannot be built that way.
   */
  @Subcomponent(
      modules = {
          AddonViewModel_HiltModules.BindsModule.class,
          CardServerViewModel_HiltModules.BindsModule.class,
          CategoryViewModel_HiltModules.BindsModule.class,
          FavoriteViewModel_HiltModules.BindsModule.class,
          HelpViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          HomeViewModel_HiltModules.BindsModule.class,
          MoreAppViewModel_HiltModules.BindsModule.class,
          NewAddonsViewModel_HiltModules.BindsModule.class,
          SearchViewModel_HiltModules.BindsModule.class,
          ServersViewModel_HiltModules.BindsModule.class,
          StartViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    // ViewModelCBuilderModule binds this builder as Hilt's ViewModelComponentBuilder, which lets
    // the factory create a fresh component for each view model.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Activity-level component and child of ActivityRetainedC. Because it implements
   * MainActivity_GeneratedInjector, injectMainActivity lives here and MainActivity's fields are
   * filled from this graph. The Voyager entry points let screens obtain screen models and
   * view-model factories from the same graph, and its builder modules make FragmentC and ViewC its
   * children.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class
      }
  )
  public abstract static class ActivityC implements HiltWrapper_VoyagerHiltViewModelFactories_ViewModelFactoryEntryPoint,
      ScreenModelEntryPoint, MainActivity_GeneratedInjector, ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Retained across configuration changes and scoped with ActivityRetainedScoped, so each binding
   * with that scope has one instance shared by every ActivityC built beneath it. It holds the
   * eleven screen KeyModules, each matching a BindsModule in ViewModelC, plus the SavedStateHandle
   * and lifecycle modules. Its builder modules make ActivityC and ViewModelC its children.
   */
  @Subcomponent(
      modules = {
          AddonViewModel_HiltModules.KeyModule.class,
          CardServerViewModel_HiltModules.KeyModule.class,
          CategoryViewModel_HiltModules.KeyModule.class,
          FavoriteViewModel_HiltModules.KeyModule.class,
          HelpViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          HomeViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          MoreAppViewModel_HiltModules.KeyModule.class,
          NewAddonsViewModel_HiltModules.KeyModule.class,
          OptionalMultibindingsModule.class,
          SearchViewModel_HiltModules.KeyModule.class,
          ServersViewModel_HiltModules.KeyModule.class,
          StartViewModel_HiltModules.KeyModule.class
      }
  )
  @dagger.hilt.android.scopes.ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Service-level component, a direct child of SingletonC with no modules of its own.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Root of the tree, marked Singleton, so each singleton-scoped binding exists once per instance
   * of it. It injects MinecraftApp and installs AppModule and the application context module, and
   * its builder modules make ActivityRetainedC and ServiceC its children. It is the only class
   * here annotated Component rather than Subcomponent.
   */
  @Component(
      modules = {
          AppModule.class,
          ApplicationContextModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements MinecraftApp_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent {
  }

  /**
   * All seven builder modules follow one pattern. Naming the child in subcomponents lets the
   * parent that installs the module create it, and the Binds method exposes the child's Builder as
   * Hilt's generic builder type so Hilt's managers can request it.
   */
  @dagger.Module(subcomponents = ViewWithFragmentC.class)
  interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  @dagger.Module(subcomponents = FragmentC.class)
  interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  @dagger.Module(subcomponents = ViewC.class)
  interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC rather than ActivityC, so view-model components hang off the
   * retained component and a view model can outlive a recreated activity.
   */
  @dagger.Module(subcomponents = ViewModelC.class)
  interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  @dagger.Module(subcomponents = ActivityC.class)
  interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  @dagger.Module(subcomponents = ActivityRetainedC.class)
  interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed only in SingletonC, so services are built straight from the root without any
   * activity component in between.
   */
  @dagger.Module(subcomponents = ServiceC.class)
  interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }
}
