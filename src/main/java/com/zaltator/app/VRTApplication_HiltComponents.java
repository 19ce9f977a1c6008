/*
 * Declares the Dagger component tree Hilt uses for this app, with SingletonC as the root and each
 * nested abstract class a subcomponent that its parent reaches through an installed builder
 * module. The chain runs from SingletonC to ActivityRetainedC and ServiceC, from ActivityRetainedC
 * to ActivityC and ViewModelC, from ActivityC to FragmentC and ViewC, and from FragmentC to
 * ViewWithFragmentC. A child can use every binding of its ancestors, such as those from
 * NetworkModule at the root, so a binding is visible only at its own level and below. ViewModel
 * keys live at the activity-retained level and ViewModel bindings one level down, in ViewModelC.
 */
package com.zaltator.app;

import com.zaltator.app.ui.admin.ActivityViewModel_HiltModules;
import com.zaltator.app.ui.admin.ReportsViewModel_HiltModules;
import com.zaltator.app.ui.admin.UserMgmtViewModel_HiltModules;
import com.zaltator.app.ui.dashboard.DashboardViewModel_HiltModules;
import com.zaltator.app.ui.login.LoginViewModel_HiltModules;
import com.zaltator.app.ui.messages.MessagesViewModel_HiltModules;
import com.zaltator.app.ui.notifications.NotificationsViewModel_HiltModules;
import com.zaltator.app.ui.profile.ProfileViewModel_HiltModules;
import com.zaltator.app.ui.vehicle.AddVehicleViewModel_HiltModules;
import com.zaltator.app.ui.vehicle.VehicleDetailViewModel_HiltModules;
import com.zaltator.app.util.NetworkModule;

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
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

public final class VRTApplication_HiltComponents {
  /**
   * Only holds nested declarations; the private constructor keeps it from being instantiated.
   */
  private VRTApplication_HiltComponents() {
  }

  /**
   * Declaring ViewModelC as a subcomponent and binding its Builder to Hilt's
   * ViewModelComponentBuilder lets code that asks for the generic builder get a ViewModelC;
   * installing this module in ActivityRetainedC makes ViewModelC that component's child.
   */
  @dagger.Module(subcomponents = ViewModelC.class)
  interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Each BindsModule adds one ViewModel to the map HiltViewModelFactory reads, keyed by class
   * name, so a ViewModel left out here would have no provider even if its key is registered in
   * ActivityRetainedC. The eleven ViewModels listed match, one for one, the KeyModules installed
   * in ActivityRetainedC.
   */
  @Subcomponent(modules = {
      ActivityViewModel_HiltModules.BindsModule.class,
      AddVehicleViewModel_HiltModules.BindsModule.class,
      DashboardViewModel_HiltModules.BindsModule.class,
      HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
      LoginViewModel_HiltModules.BindsModule.class,
      MainViewModel_HiltModules.BindsModule.class,
      MessagesViewModel_HiltModules.BindsModule.class,
      NotificationsViewModel_HiltModules.BindsModule.class,
      ProfileViewModel_HiltModules.BindsModule.class,
      ReportsViewModel_HiltModules.BindsModule.class,
      UserMgmtViewModel_HiltModules.BindsModule.class,
      VehicleDetailViewModel_HiltModules.BindsModule.class
  })
  public abstract static class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    // Extending ViewModelComponentBuilder gives this builder the methods Hilt's generic builder
    // declares, and Dagger generates the implementation.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Installed in ActivityRetainedC, so ActivityC is its child; the builder is exposed as
   * ActivityComponentBuilder, the type ActivityRetainedC hands out through its activity-builder
   * entry point.
   */
  @dagger.Module(subcomponents = ActivityC.class)
  interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Implementing MainActivity_GeneratedInjector is what lets this component inject MainActivity,
   * and the entry points let Hilt fetch the default ViewModel factories and the fragment and view
   * builders from it. Installing FragmentCBuilderModule and ViewCBuilderModule makes FragmentC and
   * ViewC children of ActivityC, so both see activity-level bindings.
   */
  @Subcomponent(modules = {
      HiltWrapper_ActivityModule.class,
      HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
      FragmentCBuilderModule.class,
      ViewCBuilderModule.class
  })
  public abstract static class ActivityC implements MainActivity_GeneratedInjector, ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Installed in ActivityC, making FragmentC its child; the builder is bound to the
   * FragmentComponentBuilder type that ActivityC returns through its fragment-builder entry point.
   */
  @dagger.Module(subcomponents = FragmentC.class)
  interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Implements no per-fragment injector interface; its entry points supply the default ViewModel
   * factories for fragments and the builder for views created inside a fragment.
   */
  @Subcomponent(modules = {
      ViewWithFragmentCBuilderModule.class
  })
  public abstract static class FragmentC implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Installed only in FragmentC, so ViewWithFragmentC sits below it and can use fragment, activity
   * and application bindings.
   */
  @dagger.Module(subcomponents = ViewWithFragmentC.class)
  interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Declares no modules and no injector interface, so all it offers comes from its ancestors.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Installed in ActivityC, so ViewC is a sibling of FragmentC and, unlike ViewWithFragmentC, has
   * no fragment component above it.
   */
  @dagger.Module(subcomponents = ViewC.class)
  interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Adds no bindings of its own; it is the component for views tied only to an activity, one level
   * below ActivityC.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Installed in SingletonC, making ActivityRetainedC a direct child of the root, reached through
   * the builder entry point SingletonC implements.
   */
  @dagger.Module(subcomponents = ActivityRetainedC.class)
  interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  @Subcomponent(modules = {
      HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
      HiltWrapper_SavedStateHandleModule.class,
      MainViewModel_HiltModules.KeyModule.class,
      LoginViewModel_HiltModules.KeyModule.class,
      DashboardViewModel_HiltModules.KeyModule.class,
      AddVehicleViewModel_HiltModules.KeyModule.class,
      VehicleDetailViewModel_HiltModules.KeyModule.class,
      ActivityViewModel_HiltModules.KeyModule.class,
      NotificationsViewModel_HiltModules.KeyModule.class,
      MessagesViewModel_HiltModules.KeyModule.class,
      ProfileViewModel_HiltModules.KeyModule.class,
      ReportsViewModel_HiltModules.KeyModule.class,
      UserMgmtViewModel_HiltModules.KeyModule.class,
      ActivityCBuilderModule.class,
      ViewModelCBuilderModule.class
  })
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    // Dagger implements this builder from the inherited ActivityRetainedComponentBuilder methods.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Installed in SingletonC, so ServiceC sits directly under the root and sees application-wide
   * bindings such as those from NetworkModule.
   */
  @dagger.Module(subcomponents = ServiceC.class)
  interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Declares no modules and no service injector, so a service reaches only what SingletonC
   * provides.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  @Singleton
  @Component(modules = {
      ApplicationContextModule.class,
      HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
      NetworkModule.class,
      ActivityRetainedCBuilderModule.class,
      ServiceCBuilderModule.class
  })
  public abstract static class SingletonC implements VRTApplication_GeneratedInjector, FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent {
  }
}
