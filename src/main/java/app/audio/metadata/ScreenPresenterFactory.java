/*
 * Dagger factory that builds MenuDependencies from five providers: the activity, its resources,
 * the file selection and the save-to-phone and delete use cases. The providers are stored at
 * construction and read only in get, so nothing is resolved until a MenuDependencies is asked for.
 */
package app.audio.metadata;

import android.content.res.Resources;

import androidx.appcompat.app.AppCompatActivity;

import app.files.dialog.DeleteUseCase;
import app.files.dialog.SaveToPhoneUseCase;
import app.storage.files.FileSelection;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScreenPresenterFactory implements Factory<MenuDependencies> {
  /**
   * Each provider is read once per get call, so whether two MenuDependencies share a value depends
   * on how that provider is bound.
   */
  public final Provider<AppCompatActivity> activityProvider;

  public final Provider<Resources> resourcesProvider;

  public final Provider<FileSelection> fileSelectionProvider;

  /**
   * The SaveToPhoneUseCase comes before the DeleteUseCase; the argument order passed to
   * MenuDependencies must stay as is.
   */
  public final Provider<SaveToPhoneUseCase> saveToPhoneUseCaseProvider;

  public final Provider<DeleteUseCase> deleteUseCaseProvider;

  public ScreenPresenterFactory(
      Provider<AppCompatActivity> activityProvider,
      Provider<Resources> resourcesProvider,
      Provider<FileSelection> fileSelectionProvider,
      Provider<SaveToPhoneUseCase> saveToPhoneUseCaseProvider,
      Provider<DeleteUseCase> deleteUseCaseProvider) {
    this.activityProvider = activityProvider;
    this.resourcesProvider = resourcesProvider;
    this.fileSelectionProvider = fileSelectionProvider;
    this.saveToPhoneUseCaseProvider = saveToPhoneUseCaseProvider;
    this.deleteUseCaseProvider = deleteUseCaseProvider;
  }

  @Override
  public MenuDependencies get() {
    // Arguments go in the same order as the constructor's provider parameters; each get builds a
    // new MenuDependencies.
    return new MenuDependencies(
        activityProvider.get(),
        resourcesProvider.get(),
        fileSelectionProvider.get(),
        saveToPhoneUseCaseProvider.get(),
        deleteUseCaseProvider.get());
  }

}
