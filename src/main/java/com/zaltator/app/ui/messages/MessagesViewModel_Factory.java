/*
 * Supplies MessagesViewModel objects for Dagger: get() pulls a VRTRepository from the stored
 * provider and passes it to newInstance, which calls the constructor.
 */
package com.zaltator.app.ui.messages;

import com.zaltator.app.data.repository.VRTRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessagesViewModel_Factory implements Factory<MessagesViewModel> {
  private final Provider<VRTRepository> repositoryProvider;

  public MessagesViewModel_Factory(Provider<VRTRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MessagesViewModel get() {
    // The repository is requested on each call, and each call returns a new view model.
    return newInstance(repositoryProvider.get());
  }

  public static MessagesViewModel_Factory create(Provider<VRTRepository> repositoryProvider) {
    return new MessagesViewModel_Factory(repositoryProvider);
  }

  public static MessagesViewModel newInstance(VRTRepository repository) {
    return new MessagesViewModel(repository);
  }
}
