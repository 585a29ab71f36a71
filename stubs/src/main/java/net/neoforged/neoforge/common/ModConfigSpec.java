// Stand-in for the loader's ModConfigSpec: night-config's ConfigSpec reads, corrects and writes the TOML file.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.ConfigSpec;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import org.apache.commons.lang3.tuple.Pair;

public class ModConfigSpec {
    static {
        Config.setInsertionOrderPreserved(true);
    }

    private final ConfigSpec spec = new ConfigSpec();
    private final Map<List<String>, String> comments = new HashMap<>();
    private CommentedFileConfig config;

    /** Reads the file or creates it, puts back the default of each missing or invalid value, and writes it with its comments. */
    public void load(Path file) {
        config = CommentedFileConfig.builder(file, TomlFormat.instance()).sync().build();
        config.load();
        spec.correct(config);
        comments.forEach(config::setComment);
        config.save();
    }

    public static class ConfigValue<T> {
        private final ModConfigSpec owner;
        private final List<String> path;

        ConfigValue(ModConfigSpec owner, List<String> path) {
            this.owner = owner;
            this.path = path;
        }

        /**
         * Reads the loaded config on each call, whereas the loader's ConfigValue caches the value
         * after its first read.
         */
        public T get() {
            return owner.config.get(path);
        }

        Number number() {
            return owner.config.get(path);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(ModConfigSpec owner, List<String> path) { super(owner, path); }
        @Override public Double get() { return number().doubleValue(); }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(ModConfigSpec owner, List<String> path) { super(owner, path); }
        @Override public Integer get() { return number().intValue(); }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(ModConfigSpec owner, List<String> path) { super(owner, path); }
    }

    public static class Builder {
        private final ModConfigSpec built = new ModConfigSpec();
        private final List<String> section = new ArrayList<>();
        private String comment;

        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        public Builder push(String name) {
            section.add(name);
            path(null);
            return this;
        }

        public Builder pop() {
            section.remove(section.size() - 1);
            return this;
        }

        /**
         * Only the given comment is written to the file; the loader's ModConfigSpec also adds a
         * line stating the allowed range.
         */
        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            List<String> path = path(name);
            built.spec.defineInRange(path, defaultValue, min, max);
            return new DoubleValue(built, path);
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            List<String> path = path(name);
            built.spec.defineInRange(path, defaultValue, min, max);
            return new IntValue(built, path);
        }

        public BooleanValue define(String name, boolean defaultValue) {
            List<String> path = path(name);
            built.spec.define(path, defaultValue);
            return new BooleanValue(built, path);
        }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String name, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            List<String> path = path(name);
            built.spec.defineList(path, defaultValue, elementValidator);
            return new ConfigValue<>(built, path);
        }

        public <T> Pair<T, ModConfigSpec> configure(Function<Builder, T> consumer) {
            return Pair.of(consumer.apply(this), built);
        }

        /** The path of a key in the open section (or of the section itself); the comment just given goes to the first one asked. */
        private List<String> path(String name) {
            List<String> path = new ArrayList<>(section);
            if (name != null) path.add(name);
            if (comment != null) built.comments.put(path, comment);
            comment = null;
            return path;
        }
    }
}
