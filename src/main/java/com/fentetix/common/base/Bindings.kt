package com.fentetix.common.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable

/**
 * Inflates the binding class that [owner]'s class hierarchy gives as the first type argument of
 * [base] (also through generic classes in between), with its static inflate(LayoutInflater,
 * ViewGroup, boolean). Null when the class was started without type arguments.
 */
@Suppress("UNCHECKED_CAST")
internal fun <VB : ViewBinding> inflateBinding(
    owner: Any, base: Class<*>, inflater: LayoutInflater, parent: ViewGroup?
): VB? {
    val resolved = HashMap<TypeVariable<*>, Type>()
    var cls: Class<*> = owner.javaClass
    while (cls != base) {
        val raw = cls.superclass ?: return null
        val generic = cls.genericSuperclass
        if (generic is ParameterizedType) raw.typeParameters.forEachIndexed { i, v ->
            val arg = generic.actualTypeArguments[i]
            resolved[v] = resolved[arg] ?: arg
        }
        cls = raw
    }
    val bindingClass = resolved[base.typeParameters[0]] as? Class<*> ?: return null
    return bindingClass.getMethod(
        "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
    ).invoke(null, inflater, parent, false) as VB
}
