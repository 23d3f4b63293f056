/*
 * A single shared factory that ignores the creation extras and hands the Java class of each
 * requested ViewModel to ViewModelCreator.createViewModel.
 */
package lifecycle

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.viewmodel.ViewModelCreator
import kotlin.reflect.KClass

object ViewModelFactory: ViewModelProvider.Factory {

    override fun <U: ViewModel> create(modelClass: KClass<U>, extras: CreationExtras): U {
        return ViewModelCreator.createViewModel(modelClass.java)
    }

}
