// Stand-in for WorkManager's ConstraintController: one kind of constraint of a work spec, met or not by the device's state.
package controllers;

import streams.Stream;
import support.JobSpec;

public abstract class ConstraintController {
    protected abstract boolean needs(JobSpec.Constraints c);

    protected abstract boolean met(JobSpec.Constraints c);

    protected abstract void listen(Runnable onChange);

    public boolean hasConstraint(JobSpec spec) {
        return needs(spec.constraints);
    }

    public boolean isConstrained(JobSpec spec) {
        return hasConstraint(spec) && !met(spec.constraints);
    }

    /** A stream of whether the constraints are met, now and after each change of state. */
    public Stream track(JobSpec.Constraints c) {
        return out -> {
            listen(() -> out.accept(met(c)));
            out.accept(met(c));
        };
    }
}
