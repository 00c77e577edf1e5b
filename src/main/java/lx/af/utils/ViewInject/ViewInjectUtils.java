/*
 * Binds views by reflection. Starting from the target's runtime class and walking up through
 * superclasses, it stops before stopAt or Object. For each field marked @ViewInject, it finds the
 * view by id under root and assigns it. When the annotation names a click method, that method,
 * with a single View parameter, is looked up during binding and invoked reflectively from a click
 * listener. A missing click method therefore fails at injection, not at the first click.
 */
package lx.af.utils.ViewInject;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Binds @ViewInject fields of the target's class and its superclasses, up to (not including)
 * stopAt.
 */
public class ViewInjectUtils {

    public static void inject(Class<?> stopAt, Activity target) {
        // The Activity form searches the whole window through its decor view.
        inject(stopAt, target, target.getWindow().getDecorView());
    }

    public static void inject(Class<?> stopAt, final Object target, View root) {
        // stopAt and its ancestors are skipped; if stopAt is not an ancestor, the walk runs up to
        // Object.
        for (Class<?> cls = target.getClass(); cls != null && cls != stopAt && cls != Object.class;
             cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                ViewInject inject = field.getAnnotation(ViewInject.class);
                if (inject == null) continue;
                View view = root.findViewById(inject.id());
                // An id not found under root leaves the field untouched and attaches no click
                // handler.
                if (view == null) continue;
                try {
                    // Needed to write private fields.
                    field.setAccessible(true);
                    field.set(target, view);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException("inject field " + field.getName() + " failed", e);
                }
                if (inject.click().length() > 0) {
                    // Searched from the runtime class, so a subclass's method of that name is
                    // found before a superclass's.
                    final Method method = findMethod(target.getClass(), inject.click());
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                method.invoke(target, v);
                            } catch (Exception e) {
                                // Exceptions from the invoked method arrive wrapped in
                                // InvocationTargetException and are rethrown unchecked from
                                // onClick.
                                throw new RuntimeException(e);
                            }
                        }
                    });
                }
            }
        }
    }

    private static Method findMethod(Class<?> cls, String name) {
        // Unlike the field walk, this ignores stopAt and goes up to Object.
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Method m = c.getDeclaredMethod(name, View.class);
                m.setAccessible(true);
                return m;
            } catch (NoSuchMethodException ignored) {
            }
        }
        throw new IllegalStateException("no method " + name + "(View) in " + cls.getName());
    }
}
