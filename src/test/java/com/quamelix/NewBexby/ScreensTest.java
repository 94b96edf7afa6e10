/*
 * Drives each screen listed in SCREENS through Robolectric and checks its rendered title and
 * label, its component environment in compiled and live-preview runs, its event dispatch, its
 * error alerts and its symbol joining. Every test starts a screen from its launcher entry through
 * Launch.controller, then uses reflection to read fields, methods, ModuleMethods and the
 * dispatcher's registry that the Form type does not declare. The live-preview flag is static
 * runtime state, so a test that sets it clears it before the next start, and the @After method
 * clears it again.
 */
package com.quamelix.NewBexby;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.Label;
import com.google.appinventor.components.runtime.errors.YailRuntimeError;
import com.google.youngandroid.runtime;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.mapping.CallContext;
import gnu.mapping.Procedure;
import gnu.mapping.SimpleSymbol;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kawa.lib.misc;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /** Each screen: its name, its title, and how its label's text begins once the HTML is rendered. */
    private static final String[][] SCREENS = {
        {"SETUP", "SETUP", "SETUP BEXBY FOR THE FIRST TIME\n\nBexby is a digital personal assistant"},
        {"EMAIL", "EMAIL COMMANDS", "\u2022\tOpen the Email app\n\n\u2022\tSearch for emails from David\n\n"},
        {"FACEBOOK", "FACEBOOK COMMANDS", "\u2022\tPost a picture\n\n\u2022\tPost a picture with the caption"},
        {"MULTI", "MULTI WINDOW COMMANDS", "\u2022\tOpen this app as a pop-up.\n\n\u2022\tMinimize this pop-up."},
    };

    @After
    public void leaveTheLivePreview() {
        // The flag is a static field, so without this reset a test that fails while it is TRUE
        // would leave every later start on the live-preview path.
        runtime.$Stthis$Mnis$Mnthe$Mnrepl$St = Boolean.FALSE;
    }

    @Test
    public void eachScreenShowsItsTitleAndItsCommandsFillingTheScreen() throws Exception {
        for (String[] screen : SCREENS) {
            Form form = start(screen[0]);
            TextView shown = shownLabel(form);
            assertEquals(screen[1], form.getTitle().toString());
            // startsWith with the screen name as the message, so a failure names the screen; the
            // HTML must already be rendered, as the next check for a literal "<br>" also requires.
            assertTrue(screen[0], shown.getText().toString().startsWith(screen[2]));
            assertFalse(screen[0], shown.getText().toString().contains("<br>"));
            assertEquals(MATCH_PARENT, shown.getLayoutParams().width);
            assertEquals(MATCH_PARENT, shown.getLayoutParams().height);
            Object label1 = label1Field(form);
            assertTrue(screen[0], label1 instanceof Label);
            // assertSame, not equals: the compiled run must bind the very Label object its public
            // field holds.
            assertSame(label1, form.lookupInFormEnvironment(symbol("Label1"), null));
        }
    }

    @Test
    public void underTheLivePreviewEachScreenShowsTheSameWithItsLabel1FieldLeftNull() throws Exception {
        for (String[] screen : SCREENS) {
            // A compiled start first gives the reference text that the live-preview run must
            // reproduce exactly.
            CharSequence compiled = shownLabel(start(screen[0])).getText();
            runtime.$Stthis$Mnis$Mnthe$Mnrepl$St = Boolean.TRUE;
            Form form = start(screen[0]);
            // Cleared right after the start, so the compiled start on the next pass of the loop
            // runs compiled again.
            runtime.$Stthis$Mnis$Mnthe$Mnrepl$St = Boolean.FALSE;
            assertEquals(screen[1], form.getTitle().toString());
            assertEquals(compiled.toString(), shownLabel(form).getText().toString());
            assertNull(screen[0], label1Field(form));
            assertTrue(screen[0], form.lookupInFormEnvironment(symbol("Label1"), null) instanceof Label);
        }
    }

    @Test
    public void anEventReachesOnlyTheHandlerOfTheComponentBoundUnderItsName() throws Throwable {
        for (String[] screen : SCREENS) {
            Form form = start(screen[0]);
            Component label1 = (Component) label1Field(form);
            List<Object> received = new ArrayList<>();
            // The handler is bound under the full event name, for example "Label1" and "Click"
            // give "Label1$Click", and records every argument it receives.
            form.addToFormEnvironment(symbol(EventDispatcher.makeFullEventName("Label1", "Click")), new Procedure("handler") {
                @Override
                public Object applyN(Object[] args) {
                    received.addAll(Arrays.asList(args));
                    return null;
                }
            });

            // Registers the screen for an event of a component it never binds; dispatching that
            // event must fail and also drop the screen from the registry.
            EventDispatcher.registerEventForDelegation(form, "Ghost", "Click");
            assertTrue(delegates("Ghost$Click").contains(form));
            assertFalse(form.dispatchEvent(label1, "Ghost", "Click", new Object[0]));
            assertFalse(screen[0], delegates("Ghost$Click").contains(form));

            // The screen itself passed as the component fails even though a Label1$Click handler
            // exists: the component must be the one bound under the name.
            assertFalse(form.dispatchEvent(form, "Label1", "Click", new Object[] {"x"}));
            assertTrue(form.dispatchEvent(label1, "Label1", "Click", new Object[] {"x", 2}));
            ModuleMethod dispatch = procedure(form, 13);
            CallContext context = CallContext.getInstance();
            // match4 answering 0 accepts the four arguments and stores them in context.value1 to
            // value4; applyN then hands those four to the module's apply4, so the handler receives
            // "y" after "x" and 2.
            assertEquals(screen[0], 0, frame(dispatch).match4(dispatch, label1, "Label1", "Click", new Object[] {"y"}, context));
            assertSame(Boolean.TRUE, dispatch.applyN(new Object[] {context.value1, context.value2, context.value3, context.value4}));
            assertEquals(Arrays.asList("x", 2, "y"), received);
            // No alert after successful dispatches; the reset at the end of each pass keeps an
            // alert from one screen out of the next screen's check.
            assertNull(screen[0], ShadowAlertDialog.getLatestAlertDialog());

            // No LongClick handler is bound, so dispatch fails and is expected to raise a "Runtime
            // Error" alert.
            assertFalse(form.dispatchEvent(label1, "Label1", "LongClick", new Object[0]));
            assertEquals("Runtime Error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
            ShadowAlertDialog.reset();
        }
    }

    @Test
    public void anErrorIsShownInAnAlertWhoseButtonEndsTheScreenAndIsSentToTheCompanion() throws Throwable {
        for (String[] screen : SCREENS) {
            Form form = start(screen[0]);
            call(form, "processException", new YailRuntimeError("Label1 has no property Colour", "Invalid Property"));
            AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
            // A YailRuntimeError titles its alert with its error type and uses its message as the
            // alert's text.
            assertEquals("Invalid Property", shadowOf(alert).getTitle().toString());
            assertEquals("Label1 has no property Colour", shadowOf(alert).getMessage().toString());
            assertEquals("End Application", alert.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
            alert.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
            // Idles the main looper so that any work the click queued runs before isFinishing is
            // read.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(screen[0], form.isFinishing());

            ModuleMethod process = procedure(form, 12);
            CallContext context = CallContext.getInstance();
            // Selector 12 is matched with one argument, here an exception that is not a
            // YailRuntimeError, which is expected to get the generic "Runtime Error" title.
            assertEquals(screen[0], 0, frame(process).match1(process, new IllegalStateException("no network"), context));
            process.applyN(new Object[] {context.value1});
            assertEquals("Runtime Error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
            assertEquals("no network", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

            call(form, "sendError", new IllegalStateException(screen[0]));
            List<ShadowLog.LogItem> sent = ShadowLog.getLogsForTag("RetValManager");
            // Only the newest RetValManager log entry is checked, for example one containing
            // "java.lang.IllegalStateException: SETUP".
            assertTrue(sent.get(sent.size() - 1).msg.contains(new IllegalStateException(screen[0]).toString()));
        }
    }

    @Test
    public void aLookupTellsABoundNullFromAnUnboundName() throws Exception {
        for (String[] screen : SCREENS) {
            Form form = start(screen[0]);
            form.addToFormEnvironment(symbol("Nothing"), null);
            // A name bound to null gives null, not the default, so a lookup must tell a bound null
            // apart from an absent name.
            assertNull(screen[0], form.lookupInFormEnvironment(symbol("Nothing"), "unbound"));
            assertEquals(screen[0], "unbound", form.lookupInFormEnvironment(symbol("Label2"), "unbound"));
        }
    }

    @Test
    public void symbolsAreJoinedIntoTheInternedSymbolOfTheJoinedName() throws Throwable {
        Object[] parts = {symbol("Label1"), symbol("$"), symbol("Click")};
        SimpleSymbol joined = symbol("Label1$Click");
        // assertSame holds only because string->symbol interns, so the joined name resolves to the
        // very symbol made here.
        assertSame(joined, SETUP.appendSymbols(parts));
        assertSame(joined, EMAIL.symbolAppend(parts));
        assertSame(joined, FACEBOOK.symbolAppend(parts));
        assertSame(joined, MULTI.symbolAppend(parts));
    }

    /** Starts the screen from its launcher entry, its title cleared first so that the title shown is the screen's own. */
    private static Form start(String screen) throws ClassNotFoundException {
        ActivityController<? extends Activity> controller = Launch.controller(screen);
        // Cleared before setup so that any title given when the activity was built cannot pass the
        // title check on its own.
        controller.get().setTitle("");
        return (Form) controller.setup().get();
    }

    private static TextView shownLabel(Form form) {
        // The content frame's first child is the screen's layout, which must hold exactly one
        // view, the label.
        ViewGroup layout = (ViewGroup) ((ViewGroup) form.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, layout.getChildCount());
        return (TextView) layout.getChildAt(0);
    }

    private static Object label1Field(Form form) throws ReflectiveOperationException {
        // getField finds only public fields and throws when there is none, so every screen must
        // declare a public Label1.
        return form.getClass().getField("Label1").get(form);
    }

    private static SimpleSymbol symbol(String name) {
        return misc.string$To$Symbol(name);
    }

    private static void call(Form form, String method, Object argument) throws Throwable {
        try {
            // Only a public method taking one Object is found; the cause is rethrown so the test
            // sees the method's own exception.
            form.getClass().getMethod(method, Object.class).invoke(form, argument);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    /** The screen's procedure of that selector, as its constructor made it. */
    private static ModuleMethod procedure(Form form, int selector) throws ReflectiveOperationException {
        for (Field field : form.getClass().getFields()) {
            Object value = field.get(form);
            // Returns the first public ModuleMethod field with that selector.
            if (value instanceof ModuleMethod && ((ModuleMethod) value).selector == selector) {
                return (ModuleMethod) value;
            }
        }
        throw new AssertionError("no procedure of selector " + selector);
    }

    /** The frame that checks and runs a screen's procedure, read from the procedure. */
    private static ModuleBody frame(ModuleMethod procedure) throws ReflectiveOperationException {
        Field module = ModuleMethod.class.getDeclaredField("module");
        // The field is private, so it needs setAccessible before it can be read.
        module.setAccessible(true);
        return (ModuleBody) module.get(procedure);
    }

    /** The screens registered for an event, read from the dispatcher's registry. */
    @SuppressWarnings("unchecked")
    private static Set<Form> delegates(String fullEventName) throws ReflectiveOperationException {
        Field registry = EventDispatcher.class.getDeclaredField("delegates");
        registry.setAccessible(true);
        // get(null) reads the static map; a name never registered reads as an empty set instead of
        // null.
        return ((Map<String, Set<Form>>) registry.get(null)).getOrDefault(fullEventName, Collections.emptySet());
    }
}
