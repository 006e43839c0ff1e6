/*
 * Packs several single-argument actions into one Consumer, picking one by the kind number given at
 * construction and casting target and value to the types that action needs. Kind 0 validates an
 * observance, 1 writes a non-placeholder expression through an emitter's context, 2 writes a byte
 * sequence chosen by a type reference, 3 records a consumed key, 4 sets minimum properties, 5
 * turns on draft 6 or 7 support, and any other kind sets a string schema's maximum length. A kind
 * paired with the wrong types fails with ClassCastException at the cast.
 */
package dispatch2;

import model.Node;
import model.TypeReference;
import model.TypeReferences;

import expressions.ExpressionRegistry;
import expressions.PlaceholderExpression;
import expressions.Expression;

import java.util.Set;
import java.util.function.Consumer;

import calendar.NodeEmitter;
import calendar.EmitContext;
import calendar.BaseCalendarFragment;

import viewmodel.CalendarViewModel;

import ast.ASTNode;

import net.fortuna.ical4j.model.component.Observance;
import net.fortuna.ical4j.validate.ComponentValidator;

import org.everit.json.schema.ObjectSchema;
import org.everit.json.schema.StringSchema;
import org.everit.json.schema.loader.SchemaLoader;
import org.everit.json.schema.loader.SpecificationVersion;

public final class Dispatcher
  implements Consumer
{
  // Selects which action accept() performs on the target.
  public final int kind;
  /**
   * Its type must match what the chosen kind's case casts it to.
   */
  public final Object target;
  
  public Dispatcher(int kind, Object target)
  {
    this.kind = kind;
    this.target = target;
  }
  
  @Override
  public final void accept(Object value)
  {
    int kind = this.kind;
    Object target = this.target;
    switch (kind)
    {
    case 0: 
      ((ComponentValidator)target).validate((Observance)value);
      break;
    case 1: 
      NodeEmitter emitter = (NodeEmitter)target;
      Node node = (Expression)value;
      BaseCalendarFragment fragment = NodeEmitter.baseFragment;
      // Placeholder expressions are skipped and write nothing.
      if (!(node instanceof PlaceholderExpression))
      {
        EmitContext context = emitter.context;
        // Write the node, then restore the buffer position saved beforehand.
        int position = context.buffer().position();
        node.writeTo(context.output());
        context.buffer().setPosition(position);
      }
      break;
    case 2: 
      TypeReference typeReference = (TypeReference)target;
      ASTNode astNode = (ASTNode)value;
      ExpressionRegistry registry = CalendarViewModel.expressionRegistry;
      // Identity comparison: only the exact shared instance matches.
      if (typeReference == TypeReferences.SENTINEL)
      {
        astNode.writeLong(-1L);
        astNode.writeByte(131);
      }
      else
      {
        astNode.writeByte(2);
        astNode.writeByte(130);
        // Any other reference stops after the two fixed bytes.
        if (typeReference == TypeReferences.TAG_145) {
          astNode.writeByte(145);
        } else if (typeReference == TypeReferences.TAG_146) {
          astNode.writeByte(146);
        } else if (typeReference == TypeReferences.TAG_147) {
          astNode.writeByte(147);
        }
      }
      break;
    case 3: 
      // The loader's KeyConsumer is package-private: target is its set of consumed keys.
      ((Set<String>)target).add((String)value);
      break;
    case 4: 
      ((ObjectSchema.Builder)target).minProperties((Integer)value);
      break;
    case 5: 
      // The builder's spec version is set through its public draft switches; draft 4 is the
      // default.
      SchemaLoader.SchemaLoaderBuilder loaderBuilder = (SchemaLoader.SchemaLoaderBuilder)target;
      // Draft 4 and any other value leave the builder unchanged.
      if (value == SpecificationVersion.DRAFT_6) {
        loaderBuilder.draftV6Support();
      } else if (value == SpecificationVersion.DRAFT_7) {
        loaderBuilder.draftV7Support();
      }
      break;
    // Kinds below 0 or above 5 also land here.
    default: 
      ((StringSchema.Builder)target).maxLength((Integer)value);
    }
  }
}
