package lifecycle.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * 用于创建 ViewModel 实例的通用工厂类
 *
 *
 * 该工厂类通过提供的初始化器来创建 ViewModel。每个初始化器必须为一个 ViewModel 类定义一个初始化函数。
 *
 * @constructor 创建 [InitializerViewModelFactory]，并传入一个或多个 [ViewModelInitializer]。
 * @param initializers 用于创建 ViewModel 实例的初始化器列表。
 */
class InitializerViewModelFactory(
    private vararg val initializers: ViewModelInitializer<*>
) : ViewModelProvider.Factory {

    /**
     * 根据给定的 extras 创建一个 ViewModel。
     *
     * @param modelClass 需要创建的 ViewModel 类。
     * @param extras 用于创建 ViewModel 的额外数据。
     * @return 返回创建的 ViewModel 实例。
     */
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // 调用所有匹配的初始化器，采用最后一个的结果
        val viewModel = initializers.filter { it.clazz == modelClass }
            .map { it.initializer(extras) as? T }
            .lastOrNull()

        // Thrown when no initializer's clazz equals modelClass exactly; subclasses and
        // superclasses never match.
        if (viewModel == null) {
            throw IllegalArgumentException("No initializer set for given class ${modelClass.name}")
        }

        // Every matching initializer has been invoked by map, and the last one's result is
        // returned.
        return viewModel
    }
}
