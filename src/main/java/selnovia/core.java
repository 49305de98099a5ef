/*
 * Delegates hashCode, toString, clone, equals and main to functions held in Clojure vars of the
 * "rpas-cloud-sdk.core" namespace, falling back to Object's behaviour when a var is unbound or
 * holds null (main throws instead). The static initializer interns these vars first, then loads
 * the "/selnovia/core" resource. Checked exceptions from the delegates are rethrown unchecked
 * through sneakyThrow.
 */
package selnovia;

public class core
  {
  /**
   * Resolved once at class load but dereferenced on every call, so redefining the function takes
   * effect immediately.
   */
  private static final  clojure.lang.Var mainVar;
  private static final  clojure.lang.Var equalsVar;
  private static final  clojure.lang.Var toStringVar;
  private static final  clojure.lang.Var hashCodeVar;
  private static final  clojure.lang.Var cloneVar;

  
  public  int hashCode()
    {
    // Unbound vars yield null here, selecting the Object fallback.
    try{Object ret = (hashCodeVar.isBound()?hashCodeVar.get():null);
    // The delegate's result must be a Number; intValue truncates wider values.
    if(ret!=null)
      return ((Number)(((clojure.lang.IFn)(ret)).invoke(this))).intValue();
    else return super.hashCode();
      }
    catch(RuntimeException e)
      {
      // RuntimeExceptions and Errors pass through unchanged; only checked throwables reach
      // sneakyThrow.
      throw e;
      }
    catch(Error e)
      {
      throw e;
      }
    catch(Throwable e)
      {
        throw sneakyThrow(e);
      }
}

  // Binds the implementing vars and loads the Clojure namespace backing this class.
  static  {
      // internPrivate creates the var if absent, so fields are set before the namespace loads and
      // defines them.
      mainVar = clojure.lang.Var.internPrivate("rpas-cloud-sdk.core", "-main");
      equalsVar = clojure.lang.Var.internPrivate("rpas-cloud-sdk.core", "-equals");
      toStringVar = clojure.lang.Var.internPrivate("rpas-cloud-sdk.core", "-toString");
      hashCodeVar = clojure.lang.Var.internPrivate("rpas-cloud-sdk.core", "-hashCode");
      cloneVar = clojure.lang.Var.internPrivate("rpas-cloud-sdk.core", "-clone");
      ((clojure.lang.IFn)(clojure.lang.RT.var("clojure.core", "load"))).invoke("/selnovia/core");
    }
  
  public  String toString()
    {
    try{Object ret = (toStringVar.isBound()?toStringVar.get():null);
    // A non-String result fails this cast with ClassCastException.
    if(ret!=null)
      return ((String)(((clojure.lang.IFn)(ret)).invoke(this)));
    else return super.toString();
      }
    catch(RuntimeException e)
      {
      throw e;
      }
    catch(Error e)
      {
      throw e;
      }
    catch(Throwable e)
      {
        throw sneakyThrow(e);
      }
}

  public  Object clone()
    {
    try{Object ret = (cloneVar.isBound()?cloneVar.get():null);
    if(ret!=null)
      return ((clojure.lang.IFn)(ret)).invoke(this);
    else return super.clone();
      }
    catch(RuntimeException e)
      {
      throw e;
      }
    catch(Error e)
      {
      throw e;
      }
    catch(Throwable e)
      {
        throw sneakyThrow(e);
      }
}

  public  boolean equals(Object other)
    {
    try{Object ret = (equalsVar.isBound()?equalsVar.get():null);
    if(ret!=null)
      return ((Boolean)(((clojure.lang.IFn)(ret)).invoke(this, other))).booleanValue();
    else return super.equals(other);
      }
    catch(RuntimeException e)
      {
      throw e;
      }
    catch(Error e)
      {
      throw e;
      }
    catch(Throwable e)
      {
        throw sneakyThrow(e);
      }
}

  public static void main(String[] args)
    {
    Object ret = (mainVar.isBound()?mainVar.get():null);
    if(ret!=null)
      {
      ((clojure.lang.IFn)(ret)).applyTo(clojure.lang.RT.seq(args));
      return;
      }
    else throw new java.lang.UnsupportedOperationException("rpas-cloud-sdk.core/-main not defined");
    }

  // Rethrows a checked exception without declaring it.
  static private RuntimeException sneakyThrow(Throwable t)
{
    if (t == null)
        throw new NullPointerException();
    // Fixing E as RuntimeException removes the throws requirement; the erased cast rethrows t
    // itself.
    core.<RuntimeException>sneakyThrow0(t);
    // Unreachable; the return type lets callers write throw sneakyThrow(e).
    return null;
}
@SuppressWarnings("unchecked")
 static private <E extends Throwable> void sneakyThrow0(Throwable t) throws E
{
    throw (E) t;
}
  
  }
